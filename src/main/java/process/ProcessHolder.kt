/*
 * A Binding that privately keeps its given Delegate and adds no members.
 */
package process

import binding.Binding
import delegate.Delegate

class ProcessHolder(
    private val delegate: Delegate,
) : Binding
