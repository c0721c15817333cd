package com.dormevo.clean.desciption.util

/**
 * Empty class. The key constants live in MMkvKeyKt.
 */
class MMkvKey
