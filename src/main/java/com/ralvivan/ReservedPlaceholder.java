package com.ralvivan;

/**
 * Declares no members; package-private, so it is not visible outside com.ralvivan.
 */
class ReservedPlaceholder {

}
