package com.quatetix.qingbeisen

import androidx.compose.runtime.Stable

@Stable
internal val lambda1 = routerLambda1

@Stable
internal val lambda2 = routerLambda12

@Stable
internal val lambda3 = routerLambda18

@Stable
internal val lambda4 = routerLambda19

@Stable
internal val lambda5 = routerLambda20

@Stable
internal val lambda6 = routerLambda21

@Stable
internal val lambda7 = routerLambda22

@Stable
internal val lambda8 = routerLambda23

@Stable
internal val lambda9 = routerLambda24

@Stable
internal val lambda10 = routerLambda2

@Stable
internal val lambda11 = routerLambda3

@Stable
internal val lambda12 = routerLambda4

@Stable
internal val lambda13 = routerLambda5

@Stable
internal val lambda14 = routerLambda6

@Stable
internal val lambda15 = routerLambda7

@Stable
internal val lambda16 = routerLambda8

@Stable
internal val lambda17 = routerLambda9

@Stable
internal val lambda18 = routerLambda10

@Stable
internal val lambda19 = routerLambda11

@Stable
internal val lambda20 = routerLambda13

@Stable
internal val lambda21 = routerLambda14

@Stable
internal val lambda22 = routerLambda15

@Stable
internal val lambda23 = routerLambda16

@Stable
internal val lambda24 = routerLambda17
