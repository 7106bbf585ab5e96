/*
 * Posted by LocationPollRunnable when knownIds is empty; it passes one address to speakText with
 * the static ttsService, which is null until TTS connects.
 */
package com.telvidex.taxi.service;

final class NotifyMessageAltRunnable implements Runnable
{
    final GetMyLocationService service;
    private final String message;

    NotifyMessageAltRunnable(GetMyLocationService service, String message)
    {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run()
    {
        service.serviceNotifier.speakText(message, GetMyLocationService.ttsService, "com.mindrpo.service");
    }
}
