package standin;

/** Lecturers and topics: lecturer home, follows, videos, topics. */
final class LecturerMethods {

    private LecturerMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
