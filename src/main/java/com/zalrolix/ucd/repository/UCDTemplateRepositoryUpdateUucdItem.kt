package com.zalrolix.ucd.repository
