/*
 * Declares a final class named Constants with no fields or methods.
 */
package com.garvomex.MonsterChase;

public final class Constants {
}
