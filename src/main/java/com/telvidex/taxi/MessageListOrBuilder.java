package com.telvidex.taxi;

import com.a.a.dz;

public interface MessageListOrBuilder extends dz {
}
