package com.ly.zyzthkx.base

/** The data of a call that answers nothing but its success. */
class EmptyResult
