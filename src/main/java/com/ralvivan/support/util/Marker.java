/*
 * Declares an empty, memberless annotation visible only inside this package.
 */
package com.ralvivan.support.util;

@interface Marker{

}
