// The light browser's injected script: marks the page as joined to the bridges.
window.BdboxInjected = true;
