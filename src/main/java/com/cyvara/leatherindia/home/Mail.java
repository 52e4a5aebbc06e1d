/*
 * Builds a plain-text mail from the setter values and sends it through an authenticated SMTP
 * session whose host and port come from ServerConnection.settings(). Every setter must be called
 * before send(), because send() reads each field and dereferences the sender and the recipient
 * array.
 */
package com.cyvara.leatherindia.home;

import com.cyvara.leatherindia.persistence.ServerConnection;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A plain-text mail, sent over SMTP with the sender's account to the host and port that
 * cle.properties names. send() throws when the mail cannot be sent.
 */
public class Mail {
    /**
     * Kept only for the session's authenticator, which hands them to the mail library when the
     * server asks for a login.
     */
    private final String user;
    private final String password;
    private String[] to;
    private String from;
    private String subject;
    private String body;

    public Mail(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns true once Transport.send completes; any failure, such as a bad address, a missing
     * host or port setting or a refused login, comes out as the thrown exception, so the method
     * never returns false.
     */
    public boolean send() throws Exception {
        Properties settings = ServerConnection.settings();
        Properties props = new Properties();
        props.put("mail.smtp.host", settings.getProperty("mail.host"));
        props.put("mail.smtp.port", settings.getProperty("mail.port"));
        props.put("mail.smtp.auth", "true");
        Session session = Session.getInstance(props, new javax.mail.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        InternetAddress[] recipients = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            recipients[i] = new InternetAddress(to[i].trim());
        }
        message.setRecipients(Message.RecipientType.TO, recipients);
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
        return true;
    }
}
