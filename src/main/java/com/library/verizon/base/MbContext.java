package com.library.verizon.base;

/**
 * The "context" block of the remote start and driving journal requests and replies. Every field
 * starts as an empty string, as in BaseHeader.
 */
public class MbContext {

    public String SourceName = "";
    public String TransactionId = "";
    public String Timestamp = "";
    public String Organization = "";
    public String Region = "";
    public String ApplicationName = "";
}
