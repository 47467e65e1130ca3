package unnamed

/**
 * The components that PushUtils.sortByDependency orders are the clients that its KeySetTracker
 * nodes hold.
 */
typealias ComponentContainer = KeySetClient

/**
 * The settings that PushUtils.buildClient passes on are the settings that the client is built
 * with.
 */
typealias ClientConfig = g1
