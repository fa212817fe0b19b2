package com.taldalix.oriental.Visit.Model;

public class VisitUserListResp {
}
