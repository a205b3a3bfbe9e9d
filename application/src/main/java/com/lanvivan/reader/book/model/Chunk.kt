/*
 * Holds a contiguous progress range of a book together with the blocks and footnotes inside it.
 * Construction checks the bounds. A chunk without blocks counts as empty, and a shared empty
 * instance covers 0..0.
 */
package com.lanvivan.reader.book.model

class Chunk(
        val startProgress: Double,
        val endProgress: Double,
        val blocks: List<Block>,
        val footnotes: List<Footnote>
) {

    /**
     * Declared before init so it is already set when the checks and toString read it.
     */
    val isEmpty: Boolean = blocks.isEmpty()

    init {
        require(startProgress in 0.0..1.0 && endProgress in 0.0..1.0) {
            "startProgress = $startProgress, endProgress = $endProgress: ${toString()}"
        }

        // Only a chunk with blocks needs a positive length. An empty chunk may have equal bounds,
        // as the shared empty instance does.
        if (!isEmpty) {
            require(endProgress > startProgress) {
                "startProgress = $startProgress, endProgress = $endProgress: ${toString()}"
            }
        }
    }

    /**
     * For example, 0.25 to 0.4 gives about 0.15.
     */
    val length: Double = endProgress - startProgress

    /**
     * Distinct item ids across all blocks, built once on first access.
     */
    val itemIds: HashSet<String> by lazy {
        HashSet(blocks.map { it.itemId })
    }

    /**
     * False for an empty chunk, since the null from lastOrNull never equals 1.0.
     */
    fun isLastBlockAtEnd(): Boolean =
            blocks.lastOrNull()?.endProgress == 1.0

    fun isFirstBlockAtStart(): Boolean =
            blocks.firstOrNull()?.startProgress == 0.0

    override fun toString(): String =
            if (isEmpty) "Chunk.EMPTY"
            else "Chunk(startProgress=$startProgress, endProgress=$endProgress, blocks=$blocks)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Chunk) return false

        if (startProgress.compareTo(other.startProgress) != 0) return false
        if (endProgress.compareTo(other.endProgress) != 0) return false
        // Compares block lists with Block.equals, so blocks that differ only in paragraphs still
        // match.
        if (blocks != other.blocks) return false
        if (footnotes != other.footnotes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startProgress.hashCode()
        result = 31 * result + endProgress.hashCode()
        result = 31 * result + blocks.hashCode()
        result = 31 * result + footnotes.hashCode()
        return result
    }

    companion object {

        @JvmStatic
        val empty = Chunk(0.0, 0.0, emptyList(), emptyList())
    }
}
