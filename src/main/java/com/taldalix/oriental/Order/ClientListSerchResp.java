package com.taldalix.oriental.Order;

public class ClientListSerchResp {
}
