package z3

/** The data of a call that answers nothing but its success. */
class EmptyResult
