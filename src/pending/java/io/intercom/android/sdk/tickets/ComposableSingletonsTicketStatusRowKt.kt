/*
 * Holds two composable lambdas, each built once by composableLambdaInstance from a fixed integer
 * key, tracking set to false and an INSTANCE object, then cast to a plain composable function
 * type.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TicketStatusRowKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        393838631,
        false,
        `ComposableSingletons$TicketStatusRowKt$1`.INSTANCE,
    ) as @Composable () -> Unit

    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        -1495835421,
        false,
        `ComposableSingletons$TicketStatusRowKt$2`.INSTANCE,
    ) as @Composable () -> Unit
}
