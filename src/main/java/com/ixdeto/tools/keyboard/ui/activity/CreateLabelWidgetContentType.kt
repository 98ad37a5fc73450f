package com.ixdeto.tools.keyboard.ui.activity

// Content type of a label cell; all cells share the same (null) type.
internal class CreateLabelWidgetContentType(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Every index returns null, so all cells share one content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
