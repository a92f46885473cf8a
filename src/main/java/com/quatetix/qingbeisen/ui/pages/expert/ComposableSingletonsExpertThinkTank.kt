/*
 * Composable lambdas that show ExpertThinkTankDetail with fixed sample data instead of a fetched
 * result. lambda1 builds an ExpertThinkTankPageViewModel for the id "1", puts a SuccessState
 * holding a ready-made ProfessorEntity into it through setState, and then renders the detail
 * screen from that model. The order matters: setState runs before ExpertThinkTankDetail is called,
 * so the screen gets a model that is already in the success state rather than whatever state the
 * model starts in. lambda2 hands lambda1 to NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.expert

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.SuccessState
import com.quatetix.qingbeisen.viewmodel.ExpertThinkTankPageViewModel

/**
 * The sample profile leaves id empty and sets image, mobile, sex and education to null. Its
 * content is a whole HTML page with headings and paragraphs, which makes it a fair test of how the
 * detail screen shows rich text. trimIndent removes the indentation shared by every line of the
 * raw string, so the markup starts at the left margin.
 */
@Suppress("ktlint:standard:function-naming")
internal val lambda1: @Composable () -> Unit = {
    val viewModel = ExpertThinkTankPageViewModel("1")
    viewModel.setState(
        SuccessState(
            ProfessorEntity(
                id ="",
                name = "王芳",
                image = null,
                position = "清华大学教授,北京大学研学指导专家,清华大学教授",
                mobile = null,
                sex = null,
                education = null,
                content = """
                    <!DOCTYPE html>
                    <html>
                    <head>
                      <title>Sample HTML Rich Text</title>
                    </head>
                    <body>
                      <h1>Welcome to the Amazing World of Nature</h1>
                      <p>Explore the beauty of the world around us. From lush forests to serene lakes, nature's wonders never cease to amaze.</p>
                      <p>Take a deep breath and immerse yourself in the crisp mountain air. The towering trees whisper ancient stories, and the rustling leaves create a symphony of tranquility.</p>
                      <p>Follow the winding trails that lead to hidden waterfalls, their cascading waters sparkling like diamonds in the sunlight. Dip your toes into the refreshing streams and feel the energy of life flowing through them.</p>
                      <p>As the sun sets behind the horizon, the sky transforms into a canvas of vivid colors. Shades of orange, pink, and purple paint the heavens, while the first stars begin to twinkle.</p>
                      <h2>Embrace the Diversity</h2>
                      <p>Nature's diversity is a testament to its brilliance. From the desert's unforgiving heat to the icy landscapes of the polar regions, every corner of our planet has a story to tell.</p>
                      <p>Marvel at the intricate ecosystems that thrive beneath the ocean's surface. Coral reefs are a haven for a myriad of creatures, each contributing to the delicate balance of life in the sea.</p>
                      <h2>Preserving Our Heritage</h2>
                      <p>With the wonders of nature come the responsibility to protect and preserve them. Let us all strive to be stewards of the environment, ensuring that future generations can experience the same awe-inspiring sights we cherish today.</p>
                      <p>So whether you're hiking through the rugged mountains, gazing at the starlit skies, or simply enjoying a leisurely walk in your neighborhood park, remember that nature is always there to inspire, soothe, and remind us of the beauty that surrounds us.</p>
                      <p>Appreciate the moments, big and small, that connect us to the world we call home.</p>
                    </body>
                    </html>

                """.trimIndent()
            )
        )
    )
    ExpertThinkTankDetail(model = viewModel)
}

/**
 * Hands lambda1 to NavPreview as its content, so it shows the same detail screen with the same
 * sample profile.
 */
@Suppress("ktlint:standard:function-naming")
internal val lambda2: @Composable () -> Unit = { NavPreview(lambda1) }
