/*
 * Holds the grid screens' fixed composable content as ready-made lambdas: icons with spoken
 * descriptions for the home page controls, and text labels for buttons in the home, sheet and
 * drawer views. Each lambda is stored in a val of a nested object, so it is created once when that
 * object is first used, and the same instance is passed wherever it is needed. Two icon lambdas
 * build their vector on first composition and store it in an outside field, so later compositions
 * skip the build. Grouping by nested object keeps each screen's lambda names apart, which is why
 * names like lambda1 repeat across objects.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each nested object is initialized on its own first access, so using one screen's lambdas does
 * not create the other screens' lambdas.
 */
internal object ComposableSingletons {

    internal object GridHomeKt {
        /**
         * The vector is built only when the field reads null. Once it is set, every later
         * composition reuses the stored value, so edits to the path below take no effect while a
         * built value is already held there.
         */
        internal val lambda3: @Composable () -> Unit = {
            // Builds the rounded chevron-left vector once and keeps it in the shared cache field.
            var imageVector = H2.a_2.f
            if (imageVector == null) {
                val builder = q0.d_2("Rounded.ChevronLeft", false)
                val fill = k0.a0_2(k0.w_2.b)
                val pathBuilder = B0.E_2.c(14.71f, 6.71f)
                pathBuilder.c(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
                pathBuilder.f(8.71f, 11.3f)
                pathBuilder.c(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
                pathBuilder.g(4.59f, 4.59f)
                pathBuilder.c(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f)
                pathBuilder.c(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
                pathBuilder.f(10.83f, 12f)
                pathBuilder.g(3.88f, -3.88f)
                pathBuilder.c(0.39f, -0.39f, 0.38f, -1.03f, 0f, -1.41f)
                pathBuilder.a()
                q0.d_2.a(builder, pathBuilder.a, fill)
                // imageVector is reassigned here so that the Icon call below draws the freshly
                // built value on this first pass, rather than the null read earlier.
                imageVector = builder.b()
                H2.a_2.f = imageVector
            }
            Icon(imageVector, contentDescription = "Move page left")
        }

        /**
         * Unlike the chevrons, these icons come straight from a call each time the lambda
         * composes, so whether the result is reused depends on that call.
         */
        internal val lambda4: @Composable () -> Unit = {
            Icon(M.c_2.u(), contentDescription = "Add widget")
        }

        internal val lambda5: @Composable () -> Unit = {
            Icon(a.a_2.n(), contentDescription = "Remove page")
        }

        internal val lambda6: @Composable () -> Unit = {
            Icon(H2.a_2.x(), contentDescription = "Add page")
        }

        /**
         * Follows the same pattern as lambda3 but reads and writes a different field, so each
         * chevron keeps its own cached value.
         */
        internal val lambda7: @Composable () -> Unit = {
            // Builds the rounded chevron-right vector once and keeps it in the shared cache field.
            var imageVector = a.a_2.j
            if (imageVector == null) {
                val builder = q0.d_2("Rounded.ChevronRight", false)
                val fill = k0.a0_2(k0.w_2.b)
                val pathBuilder = B0.E_2.c(9.29f, 6.71f)
                pathBuilder.c(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
                pathBuilder.f(13.17f, 12f)
                pathBuilder.g(-3.88f, 3.88f)
                pathBuilder.c(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
                pathBuilder.c(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f)
                pathBuilder.g(4.59f, -4.59f)
                pathBuilder.c(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
                pathBuilder.f(10.7f, 6.7f)
                pathBuilder.c(-0.38f, -0.38f, -1.02f, -0.38f, -1.41f, 0.01f)
                pathBuilder.a()
                q0.d_2.a(builder, pathBuilder.a, fill)
                imageVector = builder.b()
                a.a_2.j = imageVector
            }
            Icon(imageVector, contentDescription = "Move page right")
        }

        /**
         * The tint is read inside the lambda body, so it is looked up on every composition rather
         * than fixed when the lambda was created.
         */
        internal val lambda8: @Composable () -> Unit = {
            Icon(
                imageVector = a.a_2.m(),
                contentDescription = "Done",
                tint = O.a0_2.a.current.a
            )
        }

        /**
         * The padding sits on the text itself, giving the label 16 dp on each side and 8 dp above
         * and below in whatever container hosts it.
         */
        internal val lambda9: @Composable () -> Unit = {
            Text(
                text = "Remove",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = O.a0_2.a.current.z
            )
        }

        /**
         * Uses the same padding as lambda9, so both labels get equal space around them. Only the
         * color source differs.
         */
        internal val lambda10: @Composable () -> Unit = {
            Text(
                text = "Done",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = O.a0_2.a.current.b
            )
        }

        /**
         * With a RowScope receiver, these lambdas can only be passed where a row-scoped content
         * slot expects them. The labels themselves use no row modifiers.
         */
        internal val lambda2: @Composable RowScope.() -> Unit = {
            Text(text = "Cancel")
        }

        internal val lambda1: @Composable RowScope.() -> Unit = {
            Text(text = "Remove")
        }
    }

    internal object GridSheetsKt {
        internal val lambda1: @Composable RowScope.() -> Unit = {
            Text(text = "Change icon")
        }

        internal val lambda2: @Composable RowScope.() -> Unit = {
            Text(text = "Done")
        }
    }

    internal object GridDrawerKt {
        internal val lambda1: @Composable RowScope.() -> Unit = {
            Text(text = "Next")
        }

        internal val lambda2: @Composable RowScope.() -> Unit = {
            Text(text = "Cancel")
        }

        /**
         * These lambdas take no receiver, unlike the RowScope labels above, so they fit slots that
         * expect a plain composable.
         */
        internal val lambda3: @Composable () -> Unit = {
            Text(text = "New tab")
        }

        internal val lambda4: @Composable () -> Unit = {
            Text(text = "Name")
        }
    }
}
