/*
 * Provides a Comparator of strings that uses natural String order.
 */
package com.fenriro.sdk.ve.flow.di

import java.util.Comparator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StringComparatorDefinition : Function2<Scope, ParametersHolder, Comparator<String>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Comparator<String> {
        // String.compareTo is lexicographic by UTF-16 char value and case-sensitive, so "B" sorts
        // before "a" (66 < 97).
        return Comparator { o1, o2 ->
            o1.compareTo(
                other = o2
            )
        }
    }
}
