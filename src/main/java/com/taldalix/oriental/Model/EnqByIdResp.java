package com.taldalix.oriental.Model;

public class EnqByIdResp {

    public static class Client {
    }

    public static class Enquiry {
    }

    public static class Product {
    }
}
