package app.locks

/** A monitor object for synchronized blocks. */
class ReentrantLockHolder
