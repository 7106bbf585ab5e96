/*
 * Posted by LocationPollRunnable for each taxi id missing from knownIds; it passes that address to
 * speakText with the current static ttsService, which may be null.
 */
package com.telvidex.taxi.service;

final class NotifyMessageRunnable implements Runnable
{
    final GetMyLocationService service;
    private final String message;

    NotifyMessageRunnable(GetMyLocationService service, String message)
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
