package com.belsavan.call.bean;

/**
 * One face image of a popular provider; the list is carried, no value is read.
 */
public class FaceBean {
}
