/*
 * Game variants; GameSettings saves the chosen one by its ordinal, so their order matters.
 */
package com.garvomex.MonsterChase;

public enum GameMode {
NORMAL_GAME,
EASY_GAME,
GROUP_MONSTERS,
FAST_MONSTERS,
EXPERT_HUNTER
}
