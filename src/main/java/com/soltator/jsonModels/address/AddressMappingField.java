package com.soltator.jsonModels.address;

/**
 * The parts of an address a form field can stand for; GPS prefills and payment details are
 * matched to fields through these.
 */
public enum AddressMappingField {
    NAME, STREET, STREET2, CITY, STATE, POSTAL_CODE, COUNTRY_CODE, EMAIL_ADDRESS, PHONE_NUMBER
}
