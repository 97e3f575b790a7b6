package com.dalvinex.verid.core2

/**
 * The face detection and recognition environment that a session runs in.
 */
class VerID
