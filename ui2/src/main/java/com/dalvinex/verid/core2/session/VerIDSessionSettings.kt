package com.dalvinex.verid.core2.session

/**
 * Settings of a face capture session.
 */
class VerIDSessionSettings
