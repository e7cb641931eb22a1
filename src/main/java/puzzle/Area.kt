/*
 * Sixteen layout values, which LevelConfig takes for its primary and secondary layouts.
 */
package puzzle

enum class Area {
    A_m1, A_00, A_1, A_2, A_3, E_1, F_1, G_1, H_1, I_1, J_1, K_1, L_1, M_1, N_1, O_1
}
