package com.dalvinex.verid.core2.session

/**
 * Failure of a face capture session.
 */
class VerIDSessionException : Exception()
