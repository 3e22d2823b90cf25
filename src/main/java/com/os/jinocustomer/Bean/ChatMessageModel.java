package com.os.jinocustomer.Bean;

/**
 * One chat message as stored under ChatHistory/ and Recents/ in the Firebase database. The field
 * names are the keys ChatFirebaseActivity writes, spelling and case included.
 */
public class ChatMessageModel {

    private String Count;
    private String Date;
    private String Message;
    private String Receivername;
    private String ReciverId;
    private String SenderId;
    private String Sendername;
    private String Time;
    private String Timestamp;
    private String reciverImage;
    private String sendImage;
    private String chatType;

    public ChatMessageModel() {
    }

    public String getCount() {
        return Count;
    }

    public String getDate() {
        return Date;
    }

    public String getMessage() {
        return Message;
    }

    public String getReceivername() {
        return Receivername;
    }

    public String getReciverId() {
        return ReciverId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public String getSendername() {
        return Sendername;
    }

    public String getSendImage() {
        return sendImage;
    }
}
