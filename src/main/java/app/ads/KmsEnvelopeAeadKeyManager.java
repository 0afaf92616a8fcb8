package app.ads;

import java.security.GeneralSecurityException;

/**
 * Key manager for the Tink KMS envelope AEAD key type. It registers EnvelopeKey with an AEAD
 * primitive provider and parses keys using an empty extension registry. It passes each key's
 * version and 0 to VersionCheck.validate, which may throw GeneralSecurityException. It supplies an
 * EnvelopeKeyFactory bound to this manager.
 */
public final class KmsEnvelopeAeadKeyManager extends KeyManagerBase {

  public KmsEnvelopeAeadKeyManager() {
    super(
        EnvelopeKey.class,
        new PrimitiveProvider[] {new EnvelopePrimitiveProvider(AeadPrimitive.class)});
  }

  @Override
  public final String getTypeUrl() {
    return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
  }

  @Override
  public final com.google.android.gms.internal.ads.p1_2 getOutputPrefixType() {
    return com.google.android.gms.internal.ads.p1_2.REMOTE;
  }

  @Override
  public final MessageObject parseKey(ByteBlob bytes) {
    return EnvelopeKey.parse(bytes, ExtensionTable.emptyRegistry());
  }

  @Override
  public final void validateKey(MessageObject key) throws GeneralSecurityException {
    VersionCheck.validate(((EnvelopeKey) key).getVersion(), 0);
  }

  @Override
  public final KeyFactoryBase<EnvelopeKeyFormat, EnvelopeKey> keyFactory() {
    // The double cast only changes the factory's generic types.
    return (KeyFactoryBase<EnvelopeKeyFormat, EnvelopeKey>) (KeyFactoryBase) new EnvelopeKeyFactory(this, EnvelopeKeyFormat.class);
  }
}
