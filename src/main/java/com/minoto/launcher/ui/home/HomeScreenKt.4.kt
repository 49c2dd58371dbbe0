/*
 * Draws one step card: Step checks which of its four inputs changed, then either skips or emits a
 * clickable surface, and registers a lambda that re-runs it. The surface content builds a row node
 * holding an icon, a spacer and a column node with the title and subtitle. Each node is opened,
 * configured and later closed, so openings and closings must stay paired.
 */
@file:JvmName("HomeScreenKt")

package com.minoto.launcher.ui.home

import O.A2_2
import O.G2_2
import O.H2_2
import O.p0_2
import O.s2_2
import R.d_2
import x.i0_2

// A full-width clickable card with a status icon, a title and a subtitle.
// The card can no longer be clicked once the step is done.
private fun Step(
	done: Boolean,
	title: String,
	sub: String,
	onClick: () -> Unit,
	composer: R.m_2,
	changed: Int,
) {
	val impl = composer as R.q_2
	impl.X(1501885821)
	var dirty: Int
	// Bits 1-2 of changed hold done's state; when the caller left them zero, done is tested and 4
	// or 2 is recorded. Title, sub and onClick follow the same pattern at shifts of 3, 6 and 9.
	if (changed and 6 == 0) {
		dirty = (if (impl.g(done)) 4 else 2) or changed
	} else {
		dirty = changed
	}
	if (changed and 0x30 == 0) {
		dirty = dirty or (if (impl.f(title)) 32 else 16)
	}
	if (changed and 0x180 == 0) {
		dirty = dirty or (if (impl.f(sub)) 256 else 128)
	}
	if (changed and 0xc00 == 0) {
		dirty = dirty or (if (impl.h(onClick)) 2048 else 1024)
	}
	// Skip when no input changed since the last composition
	if (dirty and 0x493 == 1170 && impl.B()) {
		// Example: with all four inputs recording the low value, dirty is 2|16|128|1024 = 1170, so
		// the masked test passes; bit 0, also in mask 0x493, must be clear.
		impl.P()
	} else {
		val enabled = !done
		val shape = E.f_2.b(20)
		val color = (impl.k(O.a0_2.a) as O.Y_2).H
		// The packed argument shifts onClick's bits down by 9 into the first slot, so dirty 2048
		// gives 2048 shr 9 = 4.
		s2_2.c(
			onClick,
			androidx.compose.foundation.layout.b_2.l(
				androidx.compose.foundation.layout.c_2.c(d0.m_2.a, 1.0f),
				0.0f, 4f, 1
			),
			enabled, shape, color, 0L, 0.0f, null, null,
			Z.f_2.b(1299246482, content@{ rowComposer: R.m_2, rowChanged: Int ->
				if (rowChanged and 3 == 2) {
					val skipImpl = rowComposer as R.q_2
					if (skipImpl.B()) {
						skipImpl.P()
						return@content
					}
				}
				val base = d0.m_2.a
				val padding = 14f
				val rowModifier = androidx.compose.foundation.layout.b_2.j(base, padding)
				val verticalAlignment = d0.b_2.n

				// Row node: icon, spacer and the text column
				val rowPolicy = i0_2.b(x.j_2.a, verticalAlignment, rowComposer, 48)
				val rowImpl = rowComposer as R.q_2
				val rowKeyHash = rowImpl.P
				val rowLocals = rowImpl.m()
				val rowMaterialized = d0.a_2.d(rowComposer, rowModifier)
				val nodeFactory = B0.j_2.b
				rowImpl.Z()
				if (rowImpl.O) {
					rowImpl.l(nodeFactory)
				} else {
					rowImpl.i0()
				}
				val setMeasurePolicy = B0.j_2.f
				d_2.Z(setMeasurePolicy, rowComposer, rowPolicy)
				val setLocals = B0.j_2.e
				d_2.Z(setLocals, rowComposer, rowLocals)
				val setKeyHash = B0.j_2.g
				// The key hash is written only when rowImpl.O is true or rowImpl.K() differs from
				// the captured hash.
				if (rowImpl.O || rowImpl.K() != rowKeyHash) {
					q.a_2.i(rowKeyHash, rowImpl, rowKeyHash, setKeyHash)
				}
				val setModifier = B0.j_2.d
				d_2.Z(setModifier, rowComposer, rowMaterialized)

				// The same done flag picks the icon and disables the surface.
				val icon = if (done) t0.c_2.p() else H2.a_2.I()
				val colors = O.a0_2.a
				p0_2.a(icon, null, null, (rowImpl.k(colors) as O.Y_2).a, rowComposer, 48, 4)
				x.c_2.b(rowComposer, androidx.compose.foundation.layout.c_2.n(base, padding))

				// Column node: title above subtitle
				val columnPolicy = x.t_2.a(x.j_2.c, d0.b_2.p, rowComposer, 0)
				val columnKeyHash = rowImpl.P
				val columnLocals = rowImpl.m()
				val columnMaterialized = d0.a_2.d(rowComposer, base)
				rowImpl.Z()
				if (rowImpl.O) {
					rowImpl.l(nodeFactory)
				} else {
					rowImpl.i0()
				}
				d_2.Z(setMeasurePolicy, rowComposer, columnPolicy)
				d_2.Z(setLocals, rowComposer, columnLocals)
				if (rowImpl.O || rowImpl.K() != columnKeyHash) {
					q.a_2.i(columnKeyHash, rowImpl, columnKeyHash, setKeyHash)
				}
				d_2.Z(setModifier, rowComposer, columnMaterialized)

				val typography = H2_2.a
				val titleStyle = (rowImpl.k(typography) as G2_2).j
				A2_2.b(title, null, 0L, 0L, null, P0.z_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
					rowComposer, 196608, 0, 65502)
				val subStyle = (rowImpl.k(typography) as G2_2).l
				A2_2.b(sub, null, (rowImpl.k(colors) as O.Y_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
					0, 0, null, subStyle, rowComposer, 0, 0, 65530)
				// These close the column, then the row, matching the two Z() openings in reverse
				// order.
				rowImpl.p(true)
				rowImpl.p(true)
			}, impl),
			impl, dirty shr 9 and 0xe or 0x30, 992
		)
	}
	val scope = impl.t()
	if (scope != null) {
		// Re-runs Step with the captured arguments, with bit 0 set in changed before d_2.d0 is
		// applied.
		scope.d = { recomposer: R.m_2, _: Int ->
			Step(done, title, sub, onClick, recomposer, d_2.d0(changed or 1))
		}
	}
}
