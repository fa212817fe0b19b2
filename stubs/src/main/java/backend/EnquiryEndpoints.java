// Part of the backend replacement (see BackendServer): the enquiry list and email verification.
package backend;

class EnquiryEndpoints {

    static void register(BackendServer server) {
    }
}
