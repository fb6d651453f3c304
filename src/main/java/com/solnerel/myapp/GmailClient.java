package com.solnerel.myapp;

import android.util.Log;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends HTML mail through Gmail's SMTP server (STARTTLS on port 587) with the account given to
 * setAccountDetails. The system properties mail.smtp.host and mail.smtp.port, when set, point it at
 * another server.
 */
public class GmailClient {

    private String userName, password;

    public void setAccountDetails(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /**
     * One message from "from" to "to", with every address in recipients as a blind copy. A failure
     * is logged, not thrown, because the callers have no try.
     */
    public void sendmultiGmail(String from, String to, String subject, String body, String[] recipients) {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(from));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            for (String recipient : recipients) {
                message.addRecipient(Message.RecipientType.BCC, new InternetAddress(recipient));
            }
            message.setSubject(subject);
            message.setContent(body, "text/html; charset=utf-8");
            Transport.send(message);
        } catch (MessagingException e) {
            Log.e("GmailClient", "sending failed", e);
        }
    }
}
