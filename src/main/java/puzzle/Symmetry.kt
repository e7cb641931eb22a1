/*
 * Has the single value DIAGONAL; AppConfig carries one as symmetry.
 */
package puzzle

enum class Symmetry {
    DIAGONAL
}
