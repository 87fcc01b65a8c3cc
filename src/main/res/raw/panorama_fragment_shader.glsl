precision mediump float;
uniform sampler2D texture1;
uniform float fieldofview;
uniform float panoFOV;
uniform vec2 scale;
uniform vec2 offset;
varying vec2 vPano;

// Equidistant fisheye: the distance from the image centre grows with the angle from the lens axis,
// reaching the image circle (offset +- scale) at half the field of view.
vec4 sampleFisheye(vec3 direction) {
    vec3 d = normalize(direction);
    float theta = acos(clamp(d.z, -1.0, 1.0));
    if (theta > fieldofview) {
        return vec4(0.0, 0.0, 0.0, 1.0);
    }
    float r = theta / fieldofview;
    float len = length(d.xy);
    vec2 axis = len > 0.0 ? d.xy / len : vec2(0.0, 0.0);
    vec2 uv = offset + scale * r * vec2(axis.x, -axis.y);
    return texture2D(texture1, uv);
}

void main() {
    // panoFOV is the horizontal span of the panorama around the lens axis
    float azimuth = vPano.x * panoFOV * 0.5;
    // bottom row at the edge of the image circle, top row a quarter of the way in
    float theta = mix(fieldofview, fieldofview * 0.25, (vPano.y + 1.0) * 0.5);
    vec3 direction = vec3(cos(azimuth) * sin(theta), sin(azimuth) * sin(theta), cos(theta));
    gl_FragColor = sampleFisheye(direction);
}
