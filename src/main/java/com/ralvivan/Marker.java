package com.ralvivan;

/**
 * 这是一个静态标记，没特定功能
 */
@interface Marker {}
