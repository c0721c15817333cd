package com.dormevo.clean.desciption.bean

/**
 * The signed-in session that MainViewModel.session holds; no screen sets or reads it yet.
 */
class SessionBean
