/*
 * Implements AgreementBase without declaring any members of its own.
 */
package app.crypto;

import app.crypto.spi.AgreementBase;

public class AgreementStubB implements AgreementBase {
}
