package standin;

/** A message's detail: likes, collections, rewards, related articles and ads. */
final class DetailMethods {

    private DetailMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
