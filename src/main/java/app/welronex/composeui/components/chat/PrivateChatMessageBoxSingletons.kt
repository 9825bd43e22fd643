/*
 * Holds seven composable lambdas as shared singletons. Each field wraps the
 * PrivateChatMessageBoxLambda value with the same number in composableLambdaInstance and casts the
 * result to the Composer-and-Int function shape that the Compose runtime calls. Callers read these
 * fields instead of building a new lambda object on every composition.
 */
package app.welronex.composeui.components.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable singleton lambdas for the PrivateChatMessageBox composable functions.
 */
object PrivateChatMessageBoxSingletons {
  /**
   * The false argument marks the instance as untracked, and the integer key is only passed
   * through. The fields are var, so internal code can replace a lambda at run time.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          251649678,
          false,
          PrivateChatMessageBoxLambda1,
      ) as Function2<Composer, Int, Unit>

  internal var lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          1680562039,
          false,
          PrivateChatMessageBoxLambda2,
      ) as Function2<Composer, Int, Unit>

  internal var lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          1924098902,
          false,
          PrivateChatMessageBoxLambda3,
      ) as Function2<Composer, Int, Unit>

  internal var lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -2127331531,
          false,
          PrivateChatMessageBoxLambda4,
      ) as Function2<Composer, Int, Unit>

  internal var lambda_5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          1262536606,
          false,
          PrivateChatMessageBoxLambda5,
      ) as Function2<Composer, Int, Unit>

  internal var lambda_6: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          874306076,
          false,
          PrivateChatMessageBoxLambda6,
      ) as Function2<Composer, Int, Unit>

  internal var lambda_7: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -266324064,
          false,
          PrivateChatMessageBoxLambda7,
      ) as Function2<Composer, Int, Unit>
}
