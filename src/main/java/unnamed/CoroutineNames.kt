package unnamed

// The names under which the callers use one type.
typealias CoroutineCompletion = Continuation
typealias ContinuationFrame = Continuation
typealias ContextChain = CoroutineContext
typealias SourceFlow = FlowSource
typealias ValueBox = ValueHolder
