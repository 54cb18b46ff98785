/*
 * Declares an empty class named HeicConversionUtil with no members.
 */
package com.alnoro.wrenda.commonlibrary.tools.graphics

class HeicConversionUtil
