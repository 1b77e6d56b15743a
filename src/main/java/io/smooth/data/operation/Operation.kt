package io.smooth.data.operation

/**
 * Operation is a base class that <b>marks</b> some classes which operate
 * a certain operation on a data source, such as query or modify.
 */
open class Operation<Key>
