/*
 * Holds the registered ad agents and their JSON configs in two maps keyed by agent name, kept in
 * registration order. addAgent stores an agent and initialises it. cacheAd then walks every agent
 * that is not already caching, marks it as caching, and asks it for each ad type that its config
 * names and that it has no cache for. resetTryCache clears that mark so a later cacheAd can ask
 * again.
 */
package com.obnorex.merge.agent;

import com.obnorex.merge.util.LogInfo;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 连接 SDK 与各广告平台代理：保存代理及其配置，统一缓存广告
 */
public class AgentBridge {
    private static final Map<String, CacheAdUtil> sAgents = new LinkedHashMap<>();
    private static final Map<String, JSONObject> sConfigs = new LinkedHashMap<>();

    /**
     * 注册代理，config: {"appId", "Interstitial": {"codeId","adSid"}, "Message": {"codeId","adSid"}}
     */
    public static void addAgent(String name, CacheAdUtil agent, JSONObject config) {
        // Registering a name again replaces its agent and config but keeps the name's original
        // place in the order.
        sAgents.put(name, agent);
        sConfigs.put(name, config);
        agent.init(config);
    }

    /**
     * 没有正在缓存的代理，为其配置中没有缓存的广告类型发起缓存
     */
    public static void cacheAd() {
        for (Map.Entry<String, CacheAdUtil> entry : sAgents.entrySet()) {
            CacheAdUtil agent = entry.getValue();
            if (agent.getTryCache()) {
                continue;
            }
            agent.setTryCache(true);
            JSONObject config = sConfigs.get(entry.getKey());
            JSONObject interstitial = config.optJSONObject("Interstitial");
            if (interstitial != null && !agent.hasInterstitialCache()) {
                agent.cacheInterstitialAd(interstitial);
            }
            JSONObject message = config.optJSONObject("Message");
            if (message != null && !agent.hasMessageCache()) {
                agent.cacheMessageAd(message);
            }
        }
    }

    /**
     * An unknown agent name is ignored.
     */
    public static void resetTryCache(String agentName, String adType) {
        CacheAdUtil agent = sAgents.get(agentName);
        if (agent != null) {
            agent.setTryCache(false);
        }
    }

    public static void adClose(String adType) {
        LogInfo.info("ad close:" + adType);
    }
}
