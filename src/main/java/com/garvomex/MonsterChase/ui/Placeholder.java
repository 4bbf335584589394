/*
 * Declares an empty final class with no fields or methods.
 */
package com.garvomex.MonsterChase.ui;

public final class Placeholder {

}
