// Panorama view: the mesh is a flat -1..1 grid; x runs along the azimuth, y from the image edge to the centre.
uniform mat4 modelViewMatrix;
uniform mat4 projectionMatrix;
attribute vec4 vPosition;
varying vec2 vPano;

void main() {
    vPano = vPosition.xy;
    gl_Position = projectionMatrix * modelViewMatrix * vPosition;
}
