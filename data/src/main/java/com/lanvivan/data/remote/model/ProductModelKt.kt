/*
 * Converts remote product payloads into domain payment objects, walking from product to buttons to
 * plans and their nested upgrade and analytics data. Only the product and button mappers are
 * public; the rest are private helpers reached through them. Nullable collections and objects pass
 * through as null, while each button's plan list is always mapped.
 */
@file:JvmName("ProductModelKt")

package com.lanvivan.data.remote.model

import com.lanvivan.data.mapper.PaymentSystemMapper
import com.lanvivan.domain.model.payment.Button
import com.lanvivan.domain.model.payment.Image
import com.lanvivan.domain.model.payment.Label
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PlanAnalytics
import com.lanvivan.domain.model.payment.Product
import com.lanvivan.domain.model.payment.UpgradeInfo

fun ProductModel.toDomain(): Product =
    Product(
        id = id,
        label = label?.toDomain(),
        icons = icons?.map { it.toDomain() },
        description = description,
        buttons = buttons?.map { it.toDomain() }
    )

/**
 * Plans are non-null here, so an empty list maps to an empty list.
 */
fun ButtonModel.toDomain(): Button =
    Button(
        text = text,
        textColor = textColor,
        backgroundColor = backgroundColor,
        comment = comment,
        commentColor = commentColor,
        plans = plans.map { it.toDomain() }
    )

/**
 * The raw system string goes through PaymentSystemMapper, and only the parsed type is stored;
 * trial becomes isTrial.
 */
private fun PlanModel.toDomain(): Plan =
    Plan(
        id = id,
        system = PaymentSystemMapper.instance.parseSystem(system).type,
        upgradeable = upgradeable,
        upgradeInfo = upgradeInformation?.toDomain(),
        analytics= analytics.toDomain(),
        isTrial = trial,
        prepayText = prepayText,
        kind = kind,
        duration = duration,
        currency = currency,
        price = price
    )

/**
 * A nullable receiver lets a missing upgrade block map to null; only planUuid is carried over.
 */
private fun UpgradeInfoModel?.toDomain(): UpgradeInfo? =
    this?.let {
        UpgradeInfo(
            planUuid = planUuid
        )
    }

private fun PlanAnalyticsModel.toDomain(): PlanAnalytics =
    PlanAnalytics(
        control = control,
        objectType = objectType,
        objectId = objectId,
        processData = processData
    )

/**
 * Icons become domain Image values carrying just label and url.
 */
private fun IconModel.toDomain(): Image =
    Image(
        label = label,
        url = url
    )

private fun LabelModel.toDomain(): Label =
    Label(
        text = text,
        color = color
    )
