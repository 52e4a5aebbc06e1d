-- CLE events app: PostgreSQL 15 schema for the tables the screens read and write (re-runnable).
drop table if exists events;
drop table if exists otherevents;
drop table if exists alert;
drop table if exists notification;
drop table if exists policy;
drop table if exists memberregistration;
drop table if exists enquiry;

create table events (
    id serial primary key,
    eventtype text not null,
    nameoftheevent text not null,
    countryname text,
    displayproduct text not null,
    sdate timestamp without time zone not null,
    edate timestamp without time zone not null,
    lastdatetoapply timestamp without time zone not null,
    original text,
    circularattachment text not null default '',
    mdaatachment text not null default '',
    eventdetails text not null default '',
    guideline text not null default '',
    chargeoftheevent text,
    delegateamount text not null default '0',
    organisername text,
    organisermail text,
    whatsnew text,
    newstatus text not null,
    deletestatus text not null default 'notdelete'
);

create table otherevents (
    id serial primary key,
    nameoftheevent text not null,
    sdate timestamp without time zone not null,
    edate timestamp without time zone not null,
    eventurl text not null default '',
    deletestatus text not null default '1'
);

create table alert (
    id serial primary key,
    alertmessage text not null,
    dateofexpriy date not null,
    whatsnew text,
    newstatus text,
    showstatus text,
    deletedate text not null
);

create table notification (
    id serial primary key,
    notificationname text not null,
    whatsnew text,
    dateofexpriry date not null,
    newstatus text,
    deletestatus text,
    description text not null default '',
    attachment text not null default ''
);

create table policy (
    id serial primary key,
    policyname text,
    subject text,
    upload text,
    typeofpolicy text,
    active text,
    deletestatus text
);

create table memberregistration (
    id serial primary key,
    eventtype text,
    eventname text,
    member_company_name text,
    name text,
    email text,
    phone text,
    contact_person text,
    city text,
    landline text
);

create table enquiry (
    id serial primary key,
    eventtype text,
    name text,
    phoneno text,
    email text,
    date text,
    enquiry text,
    eventname text,
    companyname text,
    status text
);
