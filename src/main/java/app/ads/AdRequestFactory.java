/*
 * Turns an AdRequestEnvelope into an adrequest.RequestParams bound to the stored Context. It
 * copies the envelope's request and body text, the SDK version from ClientInfo and the ad unit id
 * from AdSlotConfig.
 */
package app.ads;

import android.content.Context;

public final class AdRequestFactory implements Converter {
  public final Context context;
  public final ClientInfo config;
  public final AdSlotConfig settings;

  @Override
  public final Object apply(Object obj) {
    Context context = this.context;
    ClientInfo clientInfo = this.config;
    AdSlotConfig slotConfig = this.settings;
    // apply accepts only an AdRequestEnvelope; any other argument throws ClassCastException.
    AdRequestEnvelope envelope = (AdRequestEnvelope) obj;
    adrequest.RequestParams params = new adrequest.RequestParams(context);
    params.request = envelope.request;
    params.body = envelope.body.toString();
    params.sdkVersion = clientInfo.sdkVersion;
    params.adUnitId = slotConfig.adUnitId;
    return params;
  }

  public AdRequestFactory(Context context, ClientInfo config, AdSlotConfig settings) {
    this.context = context;
    this.config = config;
    this.settings = settings;
  }
}
